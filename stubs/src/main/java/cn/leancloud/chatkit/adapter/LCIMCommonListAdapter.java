// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): a RecyclerView adapter over a list whose
// rows are holders of the given LCIMCommonViewHolder class (made with its (Context, ViewGroup)
// constructor).
package cn.leancloud.chatkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder> {
    private final Class<?> vhClass;
    protected List<T> dataList = new ArrayList<>();

    public LCIMCommonListAdapter(Class<?> vhClass) {
        this.vhClass = vhClass;
    }

    public void setDataList(List<T> datas) {
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return (LCIMCommonViewHolder) vhClass.getConstructor(android.content.Context.class, ViewGroup.class)
                    .newInstance(parent.getContext(), parent);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + vhClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
