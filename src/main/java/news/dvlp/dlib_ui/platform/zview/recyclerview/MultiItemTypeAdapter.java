/*
 * Holds the item list and the context for its subclasses and reports the item count from that
 * list. Each row gets one click listener when it is created, and that listener forwards taps to
 * whichever OnItemClickListener is set when the tap happens.
 */
package news.dvlp.dlib_ui.platform.zview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items whose row taps reach an {@link OnItemClickListener}.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 until a subclass puts data in.
     */
    protected List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** Sends taps on the holder's row to the listener. */
    protected void setListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each tap, so it can be set or replaced after rows
                // already exist.
                if (mOnItemClickListener != null) {
                    // The position is read when the tap happens, not when the row is created: a
                    // recycled holder shows different items over time, and a position captured
                    // earlier would be stale.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }
}
