/*
 * Loads the stored member's addresses through AddressListPresenter and shows them, reloading the
 * whole list after any add, edit or delete. Adding and editing go through EditAddressActivity
 * started for result with REQUEST_EDIT, and a RESULT_OK back triggers loadData; deleting asks for
 * confirmation, then sends the delete request and reloads on success. mPick, read once in
 * initView, decides whether tapping an address returns it or edits it.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.Iview.IAddressListView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.AddressListAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.AddressListBean;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.presenter.AddressListPresenter;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PopupWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's delivery addresses: lists them and adds, edits or deletes them. Opened to pick one
 * (extra "param0" true, the default, as SumitOrderActivity opens it), a tapped address goes back
 * to the caller as the result's "param0"; opened from the mine tab ("param0" false), a tap edits it.
 */
public class ManageAddressActivity extends BaseActivity<AddressListPresenter> implements IAddressListView {

    private static final int REQUEST_EDIT = 7;

    private final List<AddressListBean.AlladdressBean> mAddresses = new ArrayList<>();
    private AddressListAdapter mAdapter;
    private boolean mPick;

    @Override
    protected AddressListPresenter createPresenter() {
        return new AddressListPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt(getString(R.string.party_manage_address));
        // Absent the extra, the page picks; only a caller passing false gets edit-on-tap.
        mPick = getIntent().getBooleanExtra("param0", true);
        bindLoadingView(R.id.ll);
        RecyclerView rvAddress = findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressListAdapter(this, mAddresses);
        rvAddress.setAdapter(mAdapter);
        mLoading.showLoading();
        loadData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        findViewById(R.id.tv_add_address).setOnClickListener(
                v -> EditAddressActivity.actionStarForResult(this, null, REQUEST_EDIT));
        mLoading.setRetryListener(v -> {
            mLoading.showLoading();
            loadData();
        });
        // clickId 2 deletes; clickId 0 returns the address in pick mode; anything else, e.g. 0
        // when mPick is false or 1 in either mode, opens the editor.
        mAdapter.setItemClickBack((position, clickId) -> {
            AddressListBean.AlladdressBean address = mAddresses.get(position);
            if (clickId == 2) {
                confirmDelete(address);
            } else if (clickId == 0 && mPick) {
                // The address goes back under "param0", the same key the caller used to ask for
                // pick mode.
                setResult(RESULT_OK, new Intent().putExtra("param0", address));
                finish();
            } else {
                EditAddressActivity.actionStarForResult(this, address, REQUEST_EDIT);
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getList(params("user_address"));
    }

    /** The parameters of call f of the address controller, for the stored member. */
    private Map<String, String> params(String f) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "orderapp");
        paramMap.put("f", f);
        // With no stored member the call goes without user_id instead of failing here.
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        return paramMap;
    }

    private void confirmDelete(AddressListBean.AlladdressBean address) {
        PopupWindowUtil.showAgainSureDialog(this, "确定删除该地址信息？", new PopupWindowUtil.SureBtnClick() {
            @Override
            public void sureClick() {
                showLoadingDialog("");
                Map<String, String> paramMap = params("deleteUser_address");
                // The chosen row's id is added to the shared keys, e.g. f deleteUser_address plus
                // that row's id.
                paramMap.put("id", address.getId());
                mPresenter.delete(paramMap);
            }

            @Override
            public void cancelClick() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, e.g. RESULT_CANCELED, leaves the list as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void getListSuccess(String response) {
        AddressListBean bean = JSON.parseObject(response, AddressListBean.class);
        // The list is not paged: each reply replaces every row.
        mAddresses.clear();
        if (bean.getAlladdress() != null) {
            mAddresses.addAll(bean.getAlladdress());
        }
        mAdapter.notifyDataSetChanged();
        if (mAddresses.isEmpty()) {
            mLoading.showEmpty();
        } else {
            mLoading.showContent();
        }
    }

    @Override
    public void getListFail() {
        // After a failed reload the rows already shown stay and no error view appears.
        if (mAddresses.isEmpty()) {
            mLoading.showError();
        }
    }

    @Override
    public void deleteSuccess(String response) {
        dissMissDialog();
        // The server's content text is shown as the toast, then the list is fetched again so the
        // deleted row goes.
        ToastUtils.showToast(JSON.parseObject(response, NormalResponse.class).getContent());
        loadData();
    }

    @Override
    public void deleteFail() {
        // Only the dialog is closed; the list stays unchanged.
        dissMissDialog();
    }
}
