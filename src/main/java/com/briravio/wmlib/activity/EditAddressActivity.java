/*
 * Lets the user create, edit or delete a delivery address. If the screen is opened with an
 * AlladdressBean, it works in edit mode: the fields are prefilled and a "删除" right-title action
 * asks for confirmation and then deletes. With no bean, saving creates a new address. A background
 * thread reads the address.json asset into three index-aligned lists of provinces, cities and
 * areas, which feed a three-level region picker. Save checks the fields in order and then sends
 * save_address or changeUser_address through UpdateInfoPresenter.operate. Delete sends
 * deleteUser_address the same way. Add, update and delete all end in operateSuccess, which shows
 * the server message, sets RESULT_OK and finishes.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.Iview.IUpdateView;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.AddressListBean;
import com.briravio.wmlib.bean.JsonBean;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.presenter.UpdateInfoPresenter;
import com.briravio.wmlib.util.GetJsonDataUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PopupWindowUtil;
import com.briravio.wmlib.util.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 编辑地址界面
 */
public class EditAddressActivity extends BaseActivity<UpdateInfoPresenter> implements IUpdateView {

    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.iv_delete_name)
    ImageView ivDeleteName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.iv_delete_phone)
    ImageView ivDeletePhone;
    @BindView(R2.id.et_area)
    EditText etArea;
    @BindView(R2.id.et_address)
    EditText etAddress;
    @BindView(R2.id.iv_delete_address)
    ImageView ivDeleteAddress;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_save)
    TextView tvSave;

    /**
     * Null when adding and non-null when editing; it decides whether save updates or adds and
     * whether the delete action is offered.
     */
    private AddressListBean.AlladdressBean alladdressBean;

    /**
     * Province entries, replaced by the parsed list at the end of initJsonData, once the city and
     * area lists are filled; emptiness is what the area field checks before opening the picker.
     */
    private volatile List<JsonBean> options1Items = new ArrayList<JsonBean>();
    /**
     * options2Items.get(i) holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    /**
     * options3Items.get(i).get(c) holds the area names of city c in province i, so all three lists
     * must stay index-aligned.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    /**
     * The bean travels as a Serializable extra under "param0", the key initView reads back.
     */
    public static void actionStar(Context context, AddressListBean.AlladdressBean alladdressBean) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("param0", alladdressBean);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Use this variant when the caller needs RESULT_OK to learn that an address was added, changed
     * or deleted.
     */
    public static void actionStarForResult(Context context, AddressListBean.AlladdressBean alladdressBean, int questCode) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("param0", alladdressBean);
        ActivityUtils.startActivityForResult(context, intent, questCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected UpdateInfoPresenter createPresenter() {
        return new UpdateInfoPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt("编辑地址");
        // Null when the screen was started without a bean, which puts it in add mode.
        alladdressBean = (AddressListBean.AlladdressBean) getIntent().getSerializableExtra("param0");
        if (alladdressBean != null) {
            setTvRight("删除");
        }
        setDefault();
        parseAddressJson();
    }

    /**
     * Only non-empty values are written, so empty fields keep their layout hints.
     */
    private void setDefault() {
        if (alladdressBean != null) {
            if (!StringUtils.isEmpty(alladdressBean.getFullname())) {
                etName.setText(alladdressBean.getFullname());
            }
            if (!StringUtils.isEmpty(alladdressBean.getTel())) {
                etPhone.setText(alladdressBean.getTel());
            }
            if (!StringUtils.isEmpty(alladdressBean.getLocalized())) {
                etArea.setText(alladdressBean.getLocalized());
            }
            if (!StringUtils.isEmpty(alladdressBean.getAddress())) {
                etAddress.setText(alladdressBean.getAddress());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Parsing runs on a new thread so reading and walking the asset does not block the UI thread.
     */
    private void parseAddressJson() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        });
        thread.start();
    }

    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "address.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // For example, a province with city A (areas x, y) and city B (area z) adds [A, B] to
        // options2Items and [[x, y], [z]] to options3Items at the same index.
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCitylist().size(); c++) {
                String cityName = jsonBean.get(i).getCitylist().get(c).getCityName();
                cityList.add(cityName);
                ArrayList<String> city_AreaList = new ArrayList<>();
                for (int j = 0; j < jsonBean.get(i).getCitylist().get(c).getArealist().size(); j++) {
                    city_AreaList.add(jsonBean.get(i).getCitylist().get(c).getArealist().get(j).getAreaName());
                }
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        options1Items = jsonBean;
    }

    /**
     * Each element of the top-level JSON array is converted to a JsonBean with Gson. Any
     * exception, such as invalid JSON or a non-object element, ends the loop, and only the entries
     * parsed before it are returned, so malformed input gives an empty or shorter list.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void onTvRightClick() {
        super.onTvRightClick();
        // Deletion happens only after the user confirms; cancel does nothing.
        PopupWindowUtil.showAgainSureDialog(this, "确定删除该地址信息？", new PopupWindowUtil.SureBtnClick() {
            @Override
            public void sureClick() {
                deleteAddress();
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        etName.addTextChangedListener(new TextWatcher() {
            // Holds the latest text from onTextChanged so afterTextChanged can decide whether the
            // clear icon is shown.
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is visible only while the field has text; tapping it sets "" and so
                // fires this watcher again to hide it.
                if (temp.length() > 0) {
                    ivDeleteName.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0) {
                    ivDeleteAddress.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteAddress.setVisibility(View.GONE);
                }
            }
        });
        ivDeleteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });
        ivDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });
        ivDeleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAddress.setText("");
            }
        });
        etArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the background parse has not yet filled options1Items, a toast asks the
                // user to try again instead of opening an empty picker.
                if (!options1Items.isEmpty()) {
                    SoftKeyboardUtils.hideSoftKeyboard(EditAddressActivity.this);
                    showPickerView();
                } else {
                    ToastUtils.showToast("正在解析地址数据，稍后再试");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values are checked in the order name, phone, area, address, and the
                // first failure shows its toast and stops the save.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String area = etArea.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入收件人姓名");
                    return;
                }
                // The phone check is delegated to StringUtils.isPhone, so an empty number also
                // fails here with the format message.
                if (!StringUtils.isPhone(phone)) {
                    ToastUtils.showToast("手机号码格式不正确");
                    return;
                }
                if (StringUtils.isEmpty(area)) {
                    ToastUtils.showToast("请选择所在地区");
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.showToast("请输入详细地址");
                    return;
                }
                if (alladdressBean != null) {
                    updateAddress(name, phone, area, address);
                } else {
                    addNewAddress(name, phone, area, address);
                }
            }
        });
    }

    /**
     * 添加新地址
     *
     * @param directionps 收件人姓名
     * @param tel         手机号码
     * @param localized   省市区
     * @param address     详细地址
     */
    private void addNewAddress(String directionps, String tel, String localized, String address) {
        showLoadingDialog("");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "orderapp");
        paramMap.put("f", "save_address");
        paramMap.put("fullname", directionps);
        paramMap.put("tel", tel);
        paramMap.put("localized", localized);
        paramMap.put("address", address);
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        mPresenter.operate(paramMap);
    }

    /**
     * 编辑地址
     *
     * @param directionps 收件人姓名
     * @param tel         手机号码
     * @param localized   省市区
     * @param address     详细地址
     */
    private void updateAddress(String directionps, String tel, String localized, String address) {
        showLoadingDialog("");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "orderapp");
        paramMap.put("f", "changeUser_address");
        // This is reached only when alladdressBean is non-null, so the existing record's id
        // identifies which address to change.
        paramMap.put("id", alladdressBean.getId());
        paramMap.put("fullname", directionps);
        paramMap.put("tel", tel);
        paramMap.put("localized", localized);
        paramMap.put("address", address);
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        mPresenter.operate(paramMap);
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        showLoadingDialog("");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "orderapp");
        paramMap.put("f", "deleteUser_address");
        // The delete action is offered only when alladdressBean is non-null (see initView), and
        // this getId call relies on that.
        paramMap.put("id", alladdressBean.getId());
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        mPresenter.operate(paramMap);
    }

    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                // The three levels are joined with no separator, e.g. "A", "B" and "C" give "ABC",
                // and that string is later sent as localized.
                String tx = opt1tx + opt2tx + opt3tx;
                etArea.setText(tx);
            }
        })
                .setTitleText("地区选择")
                .setContentTextSize(16)
                .setDividerColor(0xFFCCCCCC)
                .setBgColor(0xFFFFFFFF)
                .setTitleColor(0xFFCCCCCC)
                .setCancelColor(mContext.getResources().getColor(R.color.colorRed))
                .setSubmitColor(mContext.getResources().getColor(R.color.colorRed))
                .setTextColorCenter(mContext.getResources().getColor(R.color.black))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // The three index-aligned lists give the picker its cascading province, city and area
        // columns.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Override
    public void operateSuccess(String resp) {
        // Add, update and delete all share this handler. It shows the server's content message,
        // then sets RESULT_OK so a caller that used actionStarForResult can reload.
        dissMissDialog();
        NormalResponse normalResponse = JSONObject.parseObject(resp, NormalResponse.class);
        ToastUtils.showToast(normalResponse.getContent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void operateFail() {
        // On failure only the dialog is closed, so the form keeps the user's input for another
        // attempt.
        dissMissDialog();
    }

    @Override
    public void toLogin() {
        // The progress dialog is closed before the login screen opens, and this screen stays open
        // underneath.
        dissMissDialog();
        startActivity(new Intent(mContext, PartyLoginActivity.class));
    }
}
