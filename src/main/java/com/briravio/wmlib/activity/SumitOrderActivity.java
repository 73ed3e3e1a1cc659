/*
 * Shows a confirmation screen for redeeming a goods item with points, then submits the order.
 * actionStar packs the item into the intent; initView reads it back, and setViewInfo fills in the
 * picture, name, unit points and total. The plus and minus buttons change currentBuyNum, which
 * both the total text and the request read. The address comes back from ManageAddressActivity
 * through onActivityResult. The redeem button checks the address and the stock before covertQuest
 * hands a parameter map to CovertPresenter, whose callbacks close the loading dialog and, on
 * success, update the stock listeners, the saved points and the result dialog.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.Iview.ICovertView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.AddressListBean;
import com.briravio.wmlib.bean.EventMessage;
import com.briravio.wmlib.bean.GoodsListbean;
import com.briravio.wmlib.bean.RefreshGoodsListMsg;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.presenter.CovertPresenter;
import com.briravio.wmlib.util.GlideUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.SPutil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SumitOrderActivity extends BaseActivity<CovertPresenter> implements ICovertView {
    @BindView(R2.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R2.id.iv_edit)
    ImageView ivEdit;
    @BindView(R2.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R2.id.tv_received_info)
    TextView tvPersonInfo;
    @BindView(R2.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R2.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R2.id.tv_needs_points)
    TextView tvGoodsPoints;
    @BindView(R2.id.tv_covert_num)
    TextView tvCovertNum;
    @BindView(R2.id.iv_goods)
    ImageView ivGoods;
    @BindView(R2.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    @BindView(R2.id.tv_all_points)
    TextView tvAllPoints;
    @BindView(R2.id.tv_covert_now)
    TextView tvCovertNow;
    /**
     * Starts at 1, and the minus button never lowers it below 1. The plus button has no upper
     * bound; stock is checked only when the order is submitted.
     */
    int currentBuyNum =1;
    /**
     * Both address entry points use this request code, and onActivityResult accepts a result only
     * when the code matches it.
     */
    private final int QUEST_CODE=6;
    //用来记录商品信息
    private GoodsListbean.ContentBean.RslistBean goodsBean;
    /**
     * Read once in setViewInfo and never refreshed. The address check and the point update in
     * covertSuccess both use the user as it was when the screen was built.
     */
    private UserInfo userInfo;
    /**
     * Stays null until an address comes back from ManageAddressActivity. covertQuest reads its
     * fields directly.
     */
    private AddressListBean.AlladdressBean alladdressBean;
    /**
     * The item travels as a Serializable extra under "param0", and initView reads it back under
     * the same key. Both sides must change together.
     */
    public static void actionStar(Context context, GoodsListbean.ContentBean.RslistBean tempGoodsBean){
        Intent intent =new Intent(context,SumitOrderActivity.class);
        intent.putExtra("param0",tempGoodsBean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CovertPresenter createPresenter() {
        return new CovertPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sumit_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt("确认订单");
        // If the extra is missing this is null, and setViewInfo then skips all goods fields. Any
        // other type would fail the cast.
        goodsBean= (GoodsListbean.ContentBean.RslistBean) getIntent().getSerializableExtra("param0");
        setViewInfo();
    }

    private void setAddress() {
        if(alladdressBean!=null){
            llAddressInfo.setVisibility(View.VISIBLE);
            llAddAddress.setVisibility(View.GONE);
            if(!StringUtils.isEmpty(alladdressBean.getFullname())){
                tvPersonInfo.setText(alladdressBean.getFullname()+"         "+alladdressBean.getTel());
            }
            // The detail line is built as localized followed by address. For example, "A" and "B"
            // give "AB".
            if(!StringUtils.isEmpty(alladdressBean.getLocalized())){
                tvAddressDetail.setText(alladdressBean.getLocalized());
            }else{
                tvAddressDetail.setText("");
            }
            if(!StringUtils.isEmpty(alladdressBean.getAddress())){
                tvAddressDetail.setText(tvAddressDetail.getText().toString()+alladdressBean.getAddress());
            }
        }
    }

    private void setViewInfo() {
        userInfo= PartyUserUtil.getUser();
        // The add-address prompt stays visible and the info block stays hidden until setAddress
        // swaps them.
        llAddAddress.setVisibility(View.VISIBLE);
        llAddressInfo.setVisibility(View.GONE);
        if(goodsBean!=null){
            if(goodsBean.getPictures()!=null&&!goodsBean.getPictures().isEmpty()){
                GlideUtil.load(mContext,goodsBean.getPictures().get(0),ivGoods);
            }
            tvGoodsName.setText(goodsBean.getTitle());
            tvGoodsPoints.setText("积分:"+goodsBean.getCredits());
            // The total is credits parsed as an int times the count. For example, "50" × 1 gives
            // "50". Non-numeric credits throw NumberFormatException here.
            tvAllPoints.setText(""+Integer.parseInt(goodsBean.getCredits())*currentBuyNum);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //维护个人收货人信息点击事件
        llAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到收货地址管理
                ActivityUtils.startActivityForResult(mContext,new Intent(mContext, ManageAddressActivity.class), QUEST_CODE);
            }
        });
        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard keeps the count at 1 or more, so the total never drops to zero.
                if(currentBuyNum==1){
                    return;
                }
                currentBuyNum--;
                tvCovertNum.setText(String.valueOf(currentBuyNum));
                // The total is recomputed from the new count. For example, going from 3 down to 2
                // at 50 credits shows "100".
                tvAllPoints.setText(""+Integer.parseInt(goodsBean.getCredits())*currentBuyNum);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentBuyNum++;
                tvCovertNum.setText(String.valueOf(currentBuyNum));
                tvAllPoints.setText(""+Integer.parseInt(goodsBean.getCredits())*currentBuyNum);
            }
        });
        //立即兑换
        tvCovertNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验地址是否填写完整
                if(StringUtils.isEmpty(alladdressBean)){
                    ToastUtils.showToast("请填写收件人信息");
                    return;
                }
                //检验兑换商品的数量
                if(currentBuyNum> Integer.parseInt(goodsBean.getCommoditynums())){
                    ToastUtils.showToast("兑换数量超过库存数量");
                    return;
                }
                covertQuest();
            }
        });
        //编辑
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivityForResult(mContext,new Intent(mContext, ManageAddressActivity.class), QUEST_CODE);
            }
        });
    }
    private void covertQuest() {
        if(goodsBean!=null){
            // This loading dialog is closed by whichever of covertSuccess, covertFail or toLogin
            // the presenter calls.
            showLoadingDialog("");
            Map<String,String> paramMap =new HashMap<>();
            // The map carries fixed c and f values, the item id, the count, the four address
            // fields, and user_id when a user exists at send time.
            paramMap.put("c","orderapp");
            paramMap.put("f","save");
            paramMap.put("tid",goodsBean.getId());
            paramMap.put("productsnums",""+currentBuyNum);
            paramMap.put("localized",alladdressBean.getLocalized());
            paramMap.put("address",alladdressBean.getAddress());
            paramMap.put("tel",alladdressBean.getTel());
            paramMap.put("fullname",alladdressBean.getFullname());
            if(PartyUserUtil.getUser()!=null){
                paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
            }
            mPresenter.covert(paramMap);
        }
    }

    private void showCovertResult(){
        NiceDialog.init()
                .setLayoutId(R.layout.covert_success_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // The message is set only when the unit is non-empty. It reads as the
                        // prefix, then title, count and unit; for example, title "T", 2 and unit
                        // "U" give the prefix followed by "T2U".
                        TextView tvInfo=holder.getView(R.id.tv_info);
                        if(!StringUtils.isEmpty(goodsBean.getUnit())){
                            tvInfo.setText("获得"+goodsBean.getTitle()+currentBuyNum+goodsBean.getUnit());
                        }
                        ImageView ivClose =holder.getView(R.id.iv_close);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing the result dialog also finishes this screen, so the user
                                // goes back to the previous page.
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());

    }
    @Override
    public void covertSuccess(String resp) {
        dissMissDialog();
        //将数量发送到兑换列表
        EventBus.getDefault().post(new EventMessage<RefreshGoodsListMsg>(153,new RefreshGoodsListMsg(""+(Integer.parseInt(goodsBean.getCommoditynums()) -currentBuyNum))));
        //更新个人积分信息
        if(userInfo!=null){
            // The new balance is the stored point minus the total currently shown. For example,
            // 500 − 150 saves "350". This relies on tvAllPoints matching count × credits.
            userInfo.setPoint(String.valueOf(Integer.parseInt(userInfo.getPoint())-Integer.parseInt(tvAllPoints.getText().toString())));
            SPutil.getInstance().save(userInfo);
        }
        // The dialog opens after the stock event and the saved points are updated.
        showCovertResult();
    }

    @Override
    public void covertFail() {
        // Only closes the dialog. The count and address stay as they were, so the user can press
        // redeem again.
        dissMissDialog();

    }

    @Override
    public void toLogin() {
        dissMissDialog();
        // Opens the login screen on top; this screen stays in the back stack.
        startActivity(new Intent(mContext,PartyLoginActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the matching request code are required, so cancelled or unrelated
        // results leave the address unchanged.
        if(resultCode==RESULT_OK&&requestCode==QUEST_CODE){
            if(data==null){
                return;
            }
            try {
                // An exception here is swallowed, so a bad extra leaves the previous address and
                // its views in place.
                alladdressBean= (AddressListBean.AlladdressBean) data.getSerializableExtra("param0");
                setAddress();

            }catch (Exception e){

            }

        }
    }
}
