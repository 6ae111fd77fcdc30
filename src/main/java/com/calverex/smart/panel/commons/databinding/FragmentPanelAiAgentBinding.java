/*
 * Binds the fragment_panel_ai_agent layout to one child PullDownView under a
 * FloatingAgentContainerView root. The root is exposed both by getRoot and as
 * panelAiAgentContainer. inflate builds the tree, and bind performs the single lookup, returning
 * the binding or throwing when pull_down_container is absent.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.common.ai.FloatingAgentContainerView;
import com.calverex.smart.panel.common.ai.PullDownView;
import com.calverex.smart.panel.commons.R;

public final class FragmentPanelAiAgentBinding implements ViewBinding {
  @NonNull
  private final FloatingAgentContainerView rootView;

  /**
   * Refers to the root itself, not a separate child; its value comes from the cast in bind.
   */
  @NonNull
  public final FloatingAgentContainerView panelAiAgentContainer;

  @NonNull
  public final PullDownView pullDownContainer;

  private FragmentPanelAiAgentBinding(@NonNull FloatingAgentContainerView rootView,
      @NonNull FloatingAgentContainerView panelAiAgentContainer,
      @NonNull PullDownView pullDownContainer) {
    this.rootView = rootView;
    this.panelAiAgentContainer = panelAiAgentContainer;
    this.pullDownContainer = pullDownContainer;
  }

  @Override
  @NonNull
  public FloatingAgentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the root, not parent, is returned, and parent only lends layout
    // params. The addView below runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_panel_ai_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelAiAgentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    FloatingAgentContainerView panelAiAgentContainer = (FloatingAgentContainerView) rootView;

    int id;
    // With a single check, the only id that can reach the throw is R.id.pull_down_container. The
    // root cast above has already rejected a root of another type with ClassCastException.
    missingId: {
      id = R.id.pull_down_container;
      PullDownView pullDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (pullDownContainer == null) {
        break missingId;
      }

      return new FragmentPanelAiAgentBinding((FloatingAgentContainerView) rootView,
          panelAiAgentContainer, pullDownContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
