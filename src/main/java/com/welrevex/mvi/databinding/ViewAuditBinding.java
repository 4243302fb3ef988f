/*
 * Inflates view_audit, whose root is a CardView, and checks that two RecyclerViews
 * (audit_recycler_view and recyclerView) and the tv_desc text view are present. It returns a
 * binding that keeps only the card.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class ViewAuditBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ViewAuditBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the CardView itself is returned; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.audit_recycler_view;
      RecyclerView auditRecyclerView = ViewBindings.findChildViewById(root, id);
      if (auditRecyclerView == null) {
        break missingId;
      }

      // The cast follows the first lookup, so a root lacking audit_recycler_view reports the
      // missing id before any ClassCastException.
      CardView cardView = (CardView) root;

      // Each RecyclerView is checked under its own id; neither reference is kept in the binding.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(root, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Only the card is stored, so callers reach the lists and the description through getRoot().
      return new ViewAuditBinding(cardView);
    }
    // id names the first view missing in the order audit_recycler_view, recyclerView, tv_desc.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
