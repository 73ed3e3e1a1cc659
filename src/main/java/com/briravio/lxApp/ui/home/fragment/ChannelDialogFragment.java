/*
 * Shows two grids of channels, mine and the others, over private copies of the caller's lists, and
 * keeps both grids and the caller in step as channels move. Taps call onMoveToOtherChannel or
 * onMoveToMyChannel and a drag calls onItemMove; each changes the fragment's list, then notifies
 * the adapter, then passes the same positions to the OnChannelListener. The Done button runs the
 * CompleteCallback and then dismisses, which reaches the OnDismissListener. It must be made with
 * newInstance, since onCreate reads the lists from its arguments.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.Channel;
import com.briravio.lxApp.ui.home.listener.OnChannelDragListener;
import com.briravio.lxApp.ui.home.listener.OnChannelListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the home channels: tapping one of my channels moves it to the other channels, tapping an
 * other channel adds it at the end of mine, and a long press on one of mine drags it to a new
 * place. Each change is told to the OnChannelListener with the positions in the two lists as they
 * stood, so the caller can change its own lists in step.
 */
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    private static final String SELECTED = "selected";
    private static final String UNSELECTED = "unselected";

    /**
     * Both adapters hold these same list objects, so every change to them must be followed by a
     * notify call or the grid shows stale cells.
     */
    private List<Channel> mSelected;
    private List<Channel> mUnselected;
    private ChannelAdapter mSelectedAdapter;
    private ChannelAdapter mUnselectedAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private CompleteCallback mCompleteCallback;

    /** Told when the user is done editing. */
    public interface CompleteCallback {
        void completeCallback();
    }

    /** A dialog over copies of the two lists. */
    public static ChannelDialogFragment newInstance(List<Channel> selected, List<Channel> unselected) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        // Copying means the dialog's edits never touch the caller's lists; the caller sees changes
        // only through the listener callbacks.
        bundle.putSerializable(SELECTED, new ArrayList<>(selected));
        bundle.putSerializable(UNSELECTED, new ArrayList<>(unselected));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnChannelListener(OnChannelListener listener) {
        mOnChannelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setCompleteCallback(CompleteCallback callback) {
        mCompleteCallback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, and then this line
        // throws.
        mSelected = (List<Channel>) getArguments().getSerializable(SELECTED);
        mUnselected = (List<Channel>) getArguments().getSerializable(UNSELECTED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        mSelectedAdapter = new ChannelAdapter(mSelected, true);
        mUnselectedAdapter = new ChannelAdapter(mUnselected, false);
        RecyclerView rvSelected = view.findViewById(R.id.rv_selected);
        rvSelected.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSelected.setAdapter(mSelectedAdapter);
        RecyclerView rvUnselected = view.findViewById(R.id.rv_unselected);
        rvUnselected.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvUnselected.setAdapter(mUnselectedAdapter);
        // Drag flags cover all four directions and swipe flags are 0, so cells can be moved but
        // not swiped away.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // The helper calls this for each step a dragged cell passes over a neighbour, so a
                // long drag arrives as a run of single moves.
                onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // The helper's own long-press drag is off; a drag starts only through onStarDrag,
                // which the long-click listener of my channels calls.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        // Attached only to my channels, so the other channels can never be dragged.
        mItemTouchHelper.attachToRecyclerView(rvSelected);
        // The complete callback runs before dismiss(), and the dismiss listener after it, through
        // onDismiss.
        view.findViewById(R.id.tv_done).setOnClickListener(v -> {
            if (mCompleteCallback != null) {
                mCompleteCallback.completeCallback();
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is non-null only while the fragment shows as a dialog, so this assumes it
        // was opened with show() and not added as a plain fragment.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStarDrag(BaseViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // For [A,B,C,D], moving 0 to 2 removes A to give [B,C,D] and inserts it at 2 giving
        // [B,C,A,D], the same result notifyItemMoved describes.
        mSelected.add(toPosition, mSelected.remove(fromPosition));
        mSelectedAdapter.notifyItemMoved(fromPosition, toPosition);
        if (mOnChannelListener != null) {
            mOnChannelListener.onItemMove(fromPosition, toPosition);
        }
    }

    @Override
    public void onMoveToMyChannel(int startPos, int endPos) {
        // endPos counts positions in mine before the insert; a tap passes the current size of
        // mine, e.g. 5, so the channel lands last at index 5.
        mSelected.add(endPos, mUnselected.remove(startPos));
        mUnselectedAdapter.notifyItemRemoved(startPos);
        mSelectedAdapter.notifyItemInserted(endPos);
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(startPos, endPos);
        }
    }

    @Override
    public void onMoveToOtherChannel(int startPos, int endPos) {
        // A tap passes endPos 0, so the channel goes to the front of the others. No count is
        // checked, so mine can be emptied.
        mUnselected.add(endPos, mSelected.remove(startPos));
        mSelectedAdapter.notifyItemRemoved(startPos);
        mUnselectedAdapter.notifyItemInserted(endPos);
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToOtherChannel(startPos, endPos);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /** The cells of one of the two lists. */
    private class ChannelAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private final List<Channel> mChannels;
        private final boolean mIsSelected;

        ChannelAdapter(List<Channel> channels, boolean isSelected) {
            mChannels = channels;
            mIsSelected = isSelected;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_channel, parent, false));
            // The position is read at click time rather than captured here because cells move
            // after creation; NO_POSITION means the cell is being removed or relaid, and the tap
            // is dropped.
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mIsSelected) {
                    onMoveToOtherChannel(position, 0);
                } else {
                    onMoveToMyChannel(position, mSelected.size());
                }
            });
            if (mIsSelected) {
                // Returning true consumes the long press, so the plain click does not also fire
                // and move the channel out.
                holder.itemView.setOnLongClickListener(v -> {
                    onStarDrag(holder);
                    return true;
                });
            }
            return holder;
        }

        /**
         * The cast requires the root of item_channel to be a TextView; any other root throws
         * ClassCastException here.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mChannels.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return mChannels.size();
        }
    }
}
