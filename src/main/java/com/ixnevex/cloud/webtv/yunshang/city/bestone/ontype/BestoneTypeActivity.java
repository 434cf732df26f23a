/*
 * Shows every phone entry of one category as an alphabetically grouped list with a side index bar,
 * and searches locally over the loaded entries. The category comes from the intent extras typeid
 * and title. On load the presenter fetches entries by type id; getDataSuccess then gives each
 * entry its pinyin, sorts the list, refreshes it and enables search. Scrolling the list moves the
 * index bar to the current letter, and tapping a letter scrolls to that group. A search filters
 * the loaded entries into a separate list that replaces the grouped list and index bar until the
 * search box is cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.city.bestone.SearchAdapter;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route("bestone_type_list")
public class BestoneTypeActivity extends BaseActivity implements BestoneTypeContract.BestoneTypeView {
    @BindView(R.id.alllist)
    RecyclerView alllist;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.gosearch)
    ImageView gosearch;
    @BindView(R.id.indexbar)
    IndexBarView indexbar;
    @BindView(R.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.searchList)
    RecyclerView searchList;
    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.searchClear)
    ImageView searchClear;

    /**
     * Category id from the intent, reused when reloading after an error.
     */
    private String typeId;
    private AlllistAdapter allAdapter;
    /**
     * Same list instance is shared with the adapter and the item decoration, so it is changed in
     * place and not reassigned after initAllList.
     */
    private ArrayList<BestoneItemTypeBean> allDatas;
    private BestoneTypeContract.BestoneTypePresenter presenter;
    private SearchAdapter searchAdapter;
    /**
     * Stays null until the first search, when the search list and its adapter are built.
     */
    private ArrayList<BestoneItemTypeBean> serachDatas;
    /**
     * Set to true only after a non-empty load; before that, tapping search only hides the
     * keyboard.
     */
    private boolean isCanSearch=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag needs API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            // White status bar with dark icons
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_bestone_type);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        // The launching intent must carry extras holding typeid and title.
        typeId = getIntent().getExtras().getString("typeid");
        title.setText(getIntent().getExtras().getString("title"));
        // Shows the loading state before the request, because the presenter replies
        // asynchronously.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new BestoneTypePresenter(this);
        initAllList();
        alllist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible row's letter becomes the tag, e.g. a row whose firstPinYin is
                // 'B' gives "B", so the index bar stays in step with the scroll.
                String tag = String.valueOf(allDatas.get(((LinearLayoutManager) alllist.getLayoutManager()).findFirstVisibleItemPosition()).getFirstPinYin());
                indexbar.moveToPositionFormTag(tag);
            }
        });
        indexbar.setIndexOnClickListener(new IndexBarView.IndexOnClickListener() {
            @Override
            public void indexOnClick(int selectPosition, String selectTag) {
                // Linear scan for the first entry with the tapped letter; because allDatas is
                // sorted, that is the top of its group, and offset 0 puts it at the very top. If
                // no entry has that letter, nothing scrolls.
                for (int i = 0; i < allDatas.size(); i++) {
                    if (String.valueOf(allDatas.get(i).getFirstPinYin()).equals(selectTag)) {
                        ((LinearLayoutManager) alllist.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload resets the mask to loading and asks again with the same typeId.
                loadMask.setStatus(LoadingLayout.Loading);
                presenter.getData(typeId);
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
                // Clearing the text is the only way back from search results: the grouped list and
                // index bar return, and the mask is reset to success in case it was showing the
                // empty-search state.
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    searchClear.setVisibility(View.GONE);
                    showTypeList(true);
                    loadMask.setStatus(LoadingLayout.Success);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which restores the grouped list.
                searchText.setText("");
            }
        });
        gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSearch) {
                    String text = searchText.getText().toString();
                    // Empty or whitespace-only input is ignored; otherwise the trimmed text is
                    // both the filter and the highlight keyword.
                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                        text = text.trim();
                        if (serachDatas == null) {
                            initSearchList();
                        }
                        // Must come before setSearch, whose notifyDataSetChanged binds rows that
                        // read this keyword.
                        searchAdapter.setInputText(text);
                        showTypeList(false);
                        setSearch(text);
                    }
                }
                // The keyboard is hidden on every tap, whether or not a search ran.
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
        });
        // Requested last, after the lists and all listeners are in place.
        presenter.getData(typeId);
    }

    private void setSearch(String text) {
        // Rebuilt from scratch on each search. Matching is a case-sensitive substring test on
        // title or phone, e.g. "13" matches any phone containing 13.
        serachDatas.clear();
        for (BestoneItemTypeBean bean:allDatas) {
            if (bean.getTitle().contains(text)||bean.getPhone().contains(text)){
                serachDatas.add(bean);
            }
        }
        // No match shows a fixed message in the empty state instead of an empty list.
        if (serachDatas.isEmpty()) {
            loadMask.setEmptyImage(0);
            loadMask.setEmptyText("无搜索结果");
            loadMask.setStatus(LoadingLayout.Empty);
        } else {
            searchAdapter.notifyDataSetChanged();
            loadMask.setStatus(LoadingLayout.Success);
        }
    }

    private void initAllList() {
        allDatas = new ArrayList<>();
        alllist.setLayoutManager(new LinearLayoutManager(this));
        // The decoration gets the same list instance, so it sees the sorted data after each
        // refresh.
        alllist.addItemDecoration(new BestoneItemDecoration(allDatas, this));
        allAdapter = new AlllistAdapter(this, allDatas);
        alllist.setAdapter(allAdapter);
    }

    private void initSearchList() {
        serachDatas = new ArrayList<>();
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, serachDatas);
        searchList.setAdapter(searchAdapter);
    }

    private void showTypeList(boolean isType) {
        if (isType) {
            alllist.setVisibility(View.VISIBLE);
            indexbar.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        } else {
            alllist.setVisibility(View.GONE);
            indexbar.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void getDataSuccess(List<BestoneItemTypeBean> data) {
        // Null or empty data shows the empty state, leaves search disabled and keeps any earlier
        // entries.
        if (data != null && !data.isEmpty()) {
            isCanSearch=true;
            allDatas.clear();
            allDatas.addAll(data);
            // Group entries by the first letter of the title's pinyin, '#' for anything else
            for (BestoneItemTypeBean bean : allDatas) {
                // Example: a title whose pinyin is "beijing" becomes "BEIJING" and its letter is
                // 'B'; any first character outside A to Z, such as a digit, gives '#'.
                String all = Pinyin.toPinyin(bean.getTitle(), "").toUpperCase();
                bean.setAllPinYin(all);
                char first = all.charAt(0);
                if (first >= 'A' && first <= 'Z') {
                    bean.setFirstPinYin(first);
                } else {
                    bean.setFirstPinYin('#');
                }
            }
            // Sorting runs after the loop, so every bean already carries its pinyin fields.
            Collections.sort(allDatas, new PinyinComparator());
            allAdapter.notifyDataSetChanged();
            loadMask.setStatus(LoadingLayout.Success);
            // After sorting the first entry is the top row, so the index bar starts at its letter.
            indexbar.moveToPositionFormTag(String.valueOf(allDatas.get(0).getFirstPinYin()));
        } else {
            loadMask.setStatus(LoadingLayout.Empty);
        }
    }
}
