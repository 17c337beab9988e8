/*
 * Shows an ordered list of titled actions as string rows and reports the action id of a tapped row
 * to a single listener. Every addAction overload ends in the String form, so a row's position is
 * its insertion order. Each click passes back the id the action was added with, so two actions
 * sharing an id look the same to the listener.
 */
package com.welmerix.bevrageapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.StringViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActionListAdapter extends RecyclerView.Adapter<StringViewHolder> {

    /**
     * One row: the text shown, the id handed to the listener, and a flag passed to the view holder
     * as isLink.
     */
    static class Action {

        private String title;
        private int actionId;
        private boolean isLink;

        public Action(String title, int actionId, boolean isLink) {
            this.title = title;
            this.actionId = actionId;
            this.isLink = isLink;
        }
    }

    public interface OnActionListener {
        void onAction(int actionId);
    }

    private Context context;
    private List<Action> actions = new ArrayList<>();
    private OnActionListener listener;

    public ActionListAdapter(Context context) {
        this.context = context;
    }

    public void addAction(String title, int actionId) {
        addAction(title, actionId, true);
    }

    public void addAction(String title, int actionId, boolean isLink) {
        actions.add(new Action(title, actionId, isLink));
    }

    /**
     * The title is resolved through the context once, when the action is added, so the stored text
     * is fixed from then on; the two-argument forms default isLink to true.
     */
    public void addAction(int titleResourceId, int actionId) {
        addAction(titleResourceId, actionId, true);
    }

    public void addAction(int titleResourceId, int actionId, boolean isLink) {
        addAction(context.getString(titleResourceId), actionId, isLink);
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        final Action action = actions.get(position);
        // The listener is read when the row is clicked, not when it is bound, so setActionListener
        // may be called after rows are shown; with no listener a click does nothing.
        holder.bind(action.title, view -> {
            if (listener != null) {
                listener.onAction(action.actionId);
            }
        }, action.isLink);
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.string_list_item, parent, false);
        return new StringViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public void setActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
