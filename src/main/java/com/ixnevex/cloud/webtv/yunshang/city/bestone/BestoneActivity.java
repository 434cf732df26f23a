/*
 * Shows a two-column grid of categories and, on the same screen, a keyword search over items; a
 * BestonePresenter loads both and answers through the four view callbacks. Only one of the two
 * RecyclerViews is visible at a time: a non-blank search switches to the search list, and emptying
 * the search box switches back. A single LoadingLayout covers both lists, so each callback changes
 * it only when its own list is visible. classType remembers the category list's last status so
 * that status can be restored later. isCanSearch lets only one search be pending at a time.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(value = "bestone_type")
public class BestoneActivity extends BaseActivity implements BestoneContract.BestoneView {
    @BindView(R.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R.id.classList)
    RecyclerView classList;
    @BindView(R.id.searchList)
    RecyclerView searchList;
    @BindView(R.id.searchClear)
    ImageView searchClear;
    @BindView(R.id.gosearch)
    ImageView gosearch;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchText)
    EditText searchText;

    /**
     * Created in init before any listener is attached, so every later handler can rely on it.
     */
    private BestoneContract.BestonePresenter presenter;
    private ClassAdapter adapter;
    /**
     * The adapter holds this same list object; getDataSuccess refills it in place so the adapter
     * keeps showing its contents.
     */
    private ArrayList<BestoneTypeBean> datas;
    /**
     * Last status the category request set, put back on the LoadingLayout when the user leaves
     * search; before any reply it holds the field default 0.
     */
    private int classType;//0-列表页面  1-空页面  2-错误页面
    /**
     * Null until the first search, which creates it together with searchAdapter in initSearchList.
     */
    private ArrayList<BestoneItemTypeBean> serachDatas;
    private SearchAdapter searchAdapter;
    /**
     * Cleared when a search is sent and set again in searchSuccess and searchError, so taps on the
     * search button while a request is pending start nothing.
     */
    private boolean isCanSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later the status bar is drawn white, with the light-status-bar flag so its
        // icons stay visible; earlier versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_bestone);
        // Binding has to happen before init, which uses every bound view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new BestonePresenter(this);

        initClassList();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // On the search's error or empty page a retry searches again.
                if (searchList.getVisibility() == View.VISIBLE) {
                    gosearch.performClick();
                    return;
                }
                loadMask.setStatus(LoadingLayout.Loading);
                presenter.getData();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or through the clear icon, returns to the category
                // grid and puts the overlay back to classType, replacing any search loading, empty
                // or error state.
                if(TextUtils.isEmpty(searchText.getText().toString())){
                    searchClear.setVisibility(View.GONE);
                    showTypeList(true);
                    loadMask.setStatus(classType);
                }else
                    searchClear.setVisibility(View.VISIBLE);
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which performs the switch back to the
                // grid.
                searchText.setText("");
            }
        });
        gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanSearch){
                    String text = searchText.getText().toString();
                    // Blank or whitespace-only input sends nothing; input "  tea " is sent as
                    // "tea".
                    if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())){
                        text = text.trim();
                        if(serachDatas == null)
                            initSearchList();
                        searchAdapter.setInputText(text);

                        // The list is switched before the status changes, so the overlay now
                        // belongs to the search view and later search callbacks find searchList
                        // visible.
                        showTypeList(false);
                        loadMask.setStatus(LoadingLayout.Loading);

                        presenter.search(text);
                        isCanSearch = false;
                    }
                }
                // The keyboard is hidden on every tap, including taps that send no search.
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
        });

        presenter.getData();
    }

    private void initClassList() {
        datas = new ArrayList<>();
        // Two columns, scrolling vertically.
        classList.setLayoutManager(new GridLayoutManager(BestoneActivity.this, 2, LinearLayoutManager.VERTICAL, false));
        adapter = new ClassAdapter(BestoneActivity.this, datas);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Opens the "bestone_type_list" route with the tapped category's id as a string
                // and its name as the title.
                bundle.putString("typeid", String.valueOf(datas.get(position).getId()));
                bundle.putString("title",datas.get(position).getTypeName());
                RouterManager.bundleRouter("bestone_type_list", bundle, BestoneActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        classList.setAdapter(adapter);
    }

    private void showTypeList(boolean isType){
        if(isType){
            classList.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        }else {
            classList.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataError(String error) {
        // The overlay changes only while the grid is showing, so a category failure does not cover
        // search results; classType is recorded either way for the later restore. The error text
        // is not shown.
        if (classList.getVisibility() == View.VISIBLE)
            loadMask.setStatus(LoadingLayout.Error);
        classType = LoadingLayout.Error;
    }

    @Override
    public void getDataSuccess(List<BestoneTypeBean> data) {
        // Cleared and refilled in place because the adapter was built on this list object.
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
        if (classList.getVisibility() == View.VISIBLE)
            loadMask.setStatus(LoadingLayout.Success);
        classType = LoadingLayout.Success;
    }

    @Override
    public void searchError(String error) {
        // The toast appears even if the user has already returned to the category grid.
        Toasty.normal(this, error).show();
        if (searchList.getVisibility() == View.VISIBLE) {
            loadMask.setErrorText(error);
            loadMask.setStatus(LoadingLayout.Error);
        }
        isCanSearch = true;
    }

    private void initSearchList(){
        serachDatas = new ArrayList<>();
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, serachDatas);
        searchList.setAdapter(searchAdapter);
    }

    @Override
    public void searchSuccess(List<BestoneItemTypeBean> data) {
        // Re-enabled before the visibility check, so a reply that arrives after the user went back
        // to the grid still allows later searches; the reply's data is then dropped.
        isCanSearch = true;
        if (searchList.getVisibility() != View.VISIBLE)
            return;
        if(data == null || data.isEmpty()){
            // A null or empty result shows the Empty state with image argument 0 and the text
            // "无搜索结果".
            loadMask.setEmptyImage(0);
            loadMask.setEmptyText("无搜索结果");
            loadMask.setStatus(LoadingLayout.Empty);
        }else {
            loadMask.setStatus(LoadingLayout.Success);
            // Results are replaced in place on the list the search adapter was built on.
            serachDatas.clear();
            serachDatas.addAll(data);
            searchAdapter.notifyDataSetChanged();
        }
    }
}
