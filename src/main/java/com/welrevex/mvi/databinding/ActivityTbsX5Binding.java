/*
 * Binds R.layout.activity_tbs_x5, a LinearLayoutCompat screen, to a back button, a title text view
 * and a WebView from the imported com.tencent.smtt.sdk package. inflate creates the tree and
 * checks iv_back, iv_finish, tv_title and webView in that order. It then builds the binding from
 * the root and three of those views. If any child is missing, the checks stop there and a
 * NullPointerException names it by resource name.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.tencent.smtt.sdk.WebView;

public final class ActivityTbsX5Binding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * This is the imported SDK's WebView class, not android.webkit.WebView. If the element under
   * R.id.webView has a different class, the implicit cast at the lookup throws ClassCastException.
   */
  @NonNull
  public final WebView webView;

  public ActivityTbsX5Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTbsX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTbsX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true, parent must
    // be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_tbs_x5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup jumps past the constructor call, leaving id set to the ID that was
    // missing.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      AppCompatImageView finishButton = ViewBindings.findChildViewById(root, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(root, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires a LinearLayoutCompat root.
      return new ActivityTbsX5Binding((LinearLayoutCompat) root, backButton, titleView,
          webView);
    }
    // The message carries the full resource name of the first missing ID, for example one ending
    // in id/tv_title.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
