/*
 * A volunteer-service order form: the user fills in name, phone, a unit, a service type and two
 * free-text fields, then submits them through OrderPresenter. On view creation, the fragment asks
 * the presenter for condition lists. getConditionSuccess fills the service-type choices shown by
 * SingleSelectorView. The unit field is filled by a UnitBean posted on EventBus after
 * SelectUnitActivity is opened from this screen. Submitting validates every required field, then
 * requires a logged-in user. The submit button stays disabled until one of the presenter callbacks
 * commitSuccess, commitFail or toLogin runs.
 */
package com.briravio.wmlib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.CustomView.SingleSelectorView;
import com.briravio.wmlib.Iview.IOrderView;
import com.briravio.wmlib.activity.PartyLoginActivity;
import com.briravio.wmlib.activity.SelectUnitActivity;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.UnitBean;
import com.briravio.wmlib.presenter.OrderPresenter;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSheetFragment extends BaseFragment<OrderPresenter> implements IOrderView {


    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_unit)
    EditText etUnit;
    @BindView(R2.id.et_zhendi)
    EditText etZhendi;
    @BindView(R2.id.et_activity_type)
    EditText etActivity;
    @BindView(R2.id.et_suggestion)
    EditText etSuggestion;
    @BindView(R2.id.et_liuyan)
    EditText etLiuYan;
    @BindView(R2.id.tv_submit)
    TextView tvSumit;

    /**
     * Built in initView over serviceTypes, which is still empty then; getConditionSuccess later
     * fills that list and pushes it in with notifyBindArrayList.
     */
    private SingleSelectorView singleSelectorView;
    /**
     * Holds the entries parsed from the object under key "15" of the condition response; these are
     * the choices offered for etActivity.
     */
    private List<String> serviceTypes = new ArrayList<>();
    /**
     * Filled from the array under key "14" of the condition response.
     */
    private ArrayList<String> allUnits = new ArrayList<>();
    /**
     * Set only when etUnit opens SelectUnitActivity, so updateUnit ignores UnitBean events that
     * were not requested from this screen. It is cleared in onResume and after one event is
     * applied.
     */
    private boolean isEtUnitClick = false;


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_order_sheet_layout;
    }

    @Override
    protected OrderPresenter createPresenter() {

        return new OrderPresenter(this);
    }


    /**
     * Intentionally empty; this fragment fetches its data from initView through
     * getConditionListData instead.
     */
    @Override
    protected void loadData() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroyView; initView registers again when
        // the view is recreated.
        EventBus.getDefault().register(this);

    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Pan mode moves the hosting activity's window instead of resizing it, so the focused
        // field stays visible above the keyboard; the setting applies to the whole activity
        // window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must exist before initEvent, which attaches the selection callback to it.
        singleSelectorView = new SingleSelectorView(mActivity, serviceTypes);
        initEvent();
        getConditionListData();
    }

    /**
     * 获取条件列表
     */
    private void getConditionListData() {
        mPresenter.getCondition();

    }


    @Override
    public void onResume() {
        super.onResume();
        isEtUnitClick = false;
    }


    private void initEvent() {
        // A chosen entry's text becomes the value that isInputEmpty checks and sumit sends as
        // activitycontent.
        singleSelectorView.setSelectCallBack(new SingleSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String targetStr, int position) {
                etActivity.setText(targetStr);
            }
        });

        etUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEtUnitClick = true;
                Intent intent = new Intent(mActivity, SelectUnitActivity.class);
                startActivity(intent);
            }
        });
        // Hides the keyboard on tap so it does not cover the content below.
        etZhendi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtils.hideSoftKeyboard(getActivity());

            }
        });

        // Hides the keyboard first so the selector is not shown underneath it; the null check
        // guards taps arriving before initView has built the selector.
        etActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtils.hideSoftKeyboard(getActivity());
                if (singleSelectorView != null)
                    singleSelectorView.showConditionalSelectorView();

            }
        });
        // While the text box has content to scroll, the parent is told not to steal the gesture,
        // so the drag scrolls the text instead of the page. On ACTION_UP the parent may intercept
        // again.
        etSuggestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (view.getId() == R.id.et_suggestion) {
                    if (canVerticalScroll(etSuggestion)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so cursor
                // placement and scrolling still work.
                return false;
            }
        });
        etLiuYan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.et_liuyan) {
                    if (canVerticalScroll(etLiuYan)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        tvSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the login check, so an incomplete form shows a toast even
                // for a logged-out user. A logged-out user is sent to PartyLoginActivity and
                // nothing is submitted.
                if (!isInputEmpty()) {
                    if (PartyUserUtil.isLogined()) {
                        sumit();
                    } else {
                        ActivityUtils.startActivity(mActivity, PartyLoginActivity.class);
                    }
                }


            }
        });

    }

    /**
     * Checks fields in screen order and stops at the first failure, showing one toast and
     * returning true. It returns false only when all six checks pass. For example, a filled name
     * with phone "123" stops at the phone check if StringUtils.isPhone rejects it.
     */
    private boolean isInputEmpty() {
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showToast("请输入姓名");
            return true;
        }
        if (!StringUtils.isPhone(etPhone.getText().toString().trim())) {
            ToastUtils.showToast("电话号码格式不正确");
            return true;
        }
        if (StringUtils.isEmpty(etUnit.getText().toString().trim())) {
            ToastUtils.showToast("请选择乡镇区");
            return true;
        }
        if (StringUtils.isEmpty(etActivity.getText().toString().trim())) {
            ToastUtils.showToast("请选择志愿服务需求类型");
            return true;
        }
        if (StringUtils.isEmpty(etSuggestion.getText().toString().trim())) {
            ToastUtils.showToast("请输入活动建议");
            return true;
        }
        if (StringUtils.isEmpty(etLiuYan.getText().toString().trim())) {
            ToastUtils.showToast("请输入点单留言");
            return true;
        }

        return false;
    }

    private void sumit() {
        // Disabling the button blocks a second submission while the request is in flight; each
        // presenter callback below re-enables it.
        tvSumit.setEnabled(false);
        showLoadingDialog("");
        // Values are trimmed, so what is sent matches what isInputEmpty validated.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("title", etName.getText().toString().trim());
        paramMap.put("telephones", etPhone.getText().toString().trim());
        paramMap.put("battlwefiled", etUnit.getText().toString().trim());
        paramMap.put("activitycontent", etActivity.getText().toString().trim());
        paramMap.put("activitysuggestions", etSuggestion.getText().toString().trim());
        paramMap.put("leaveword", etLiuYan.getText().toString().trim());
        // user_id is added only when a user object exists; otherwise the map carries just the six
        // form values.
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }

        mPresenter.commitOrder(paramMap);
    }

    private void clearData() {
        etName.setText("");
        etPhone.setText("");
        etUnit.setText("");
        etActivity.setText("");
        etSuggestion.setText("");
        etLiuYan.setText("");
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Direction -1 tests upward and 1 tests downward. True means the text overflows the box in at
     * least one direction.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }


    /**
     * Delivered on the main thread, so the view can be updated directly. The etUnit null check
     * skips events arriving while the view is unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnit(UnitBean unitBean) {
        if (unitBean != null && etUnit != null && isEtUnitClick) {
            isEtUnitClick = false;
            // The field shows a fixed prefix followed by the unit name, and this combined text is
            // what gets submitted as battlwefiled.
            etUnit.setText("利辛县" + unitBean.getUnitName());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getConditionSuccess(String conditionJson) {
        try {
            // Any parse error or missing key, including a missing "status" or a missing "14" or
            // "15" object, throws and lands in the catch below. No list is updated past the
            // failing step.
            JSONObject conditionObject = JSONObject.parseObject(conditionJson);
            if (conditionObject.getString("status").equals("ok")) {
                JSONObject content = conditionObject.getJSONObject("content");
                JSONArray townsArray = content.getJSONObject("14").getJSONArray("otherst");
                if (townsArray != null) {
                    // Earlier items are cleared first, so a second successful load does not
                    // duplicate entries.
                    allUnits.clear();
                    for (int i = 0; i < townsArray.size(); i++) {
                        allUnits.add(townsArray.getString(i));
                    }
                }

                JSONArray businessArray = content.getJSONObject("15").getJSONArray("otherst");
                if (businessArray != null) {
                    serviceTypes.clear();
                    for (int i = 0; i < businessArray.size(); i++) {
                        serviceTypes.add(businessArray.getString(i));
                    }
                    // The selector received the list in initView, but it is told explicitly to
                    // rebind after the contents change.
                    singleSelectorView.notifyBindArrayList(serviceTypes);
                }
            } else {
                Log.i("register", "获取乡镇失败 ");
            }
        } catch (Exception e) {
            Log.i("register", "获取乡镇失败 ");
        }
    }

    @Override
    public void getConditionFail() {

    }

    @Override
    public void commitSuccess() {
        // On success the form is cleared for a new order. commitFail keeps the input so the user
        // can resubmit.
        dissMissDialog();
        tvSumit.setEnabled(true);
        ToastUtils.showToast("提交成功");
        clearData();
    }

    @Override
    public void commitFail() {
        dissMissDialog();
        tvSumit.setEnabled(true);
        ToastUtils.showToast("提交失败");
    }

    @Override
    public void toLogin() {
        // Only dismisses the dialog and re-enables the button; no navigation happens here.
        dissMissDialog();
        tvSumit.setEnabled(true);

    }
}
