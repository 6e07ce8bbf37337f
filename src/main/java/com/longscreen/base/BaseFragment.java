/*
 * Mirrors BaseActivity for fragments, but ties everything to the view lifecycle: binding happens
 * in onViewCreated, and both the receiver and the binding are released in onDestroyView, so a view
 * recreated from the back stack starts fresh. Rapid-click checks and events go through
 * BaseActivity, so they share its static clock and its logging.
 */
package com.longscreen.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getContentLayout(), binds its *_ViewBinding, then calls setupView; a receiver lives as long as the view.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private BroadcastReceiver receiver;

    protected abstract int getContentLayout();

    protected abstract void setupView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setupView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            requireContext().unregisterReceiver(receiver);
            // Cleared so a later view can register again and a repeated onDestroyView does not
            // unregister twice.
            receiver = null;
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void registerReceiver(String[] actions) {
        receiver = BaseActivity.registerReceiver(requireContext(), actions, this::onReceiveAction);
    }

    protected void onReceiveAction(Context context, Intent intent) {
    }

    protected void setOnClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            requireView().findViewById(id).setOnClickListener(listener);
        }
    }

    protected boolean isRapidClick() {
        return BaseActivity.isRapidClick();
    }

    public void onStringEvent(String name) {
        // Events from a fragment hosted by any other activity are dropped.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onStringEvent(name);
        }
    }
}
