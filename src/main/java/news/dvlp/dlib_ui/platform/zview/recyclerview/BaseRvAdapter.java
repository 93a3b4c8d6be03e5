package news.dvlp.dlib_ui.platform.zview.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose rows all use one layout; subclasses bind each item in {@link #convert}.
 */
public abstract class BaseRvAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public BaseRvAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /** Shows the given items; null shows none. */
    public void setDataList(List<T> list) {
        mDatas = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }
}
