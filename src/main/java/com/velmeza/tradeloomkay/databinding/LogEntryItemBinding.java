/*
 * Holds typed references to the four views of one log entry row: a CardView root with an indicator
 * view and three text views. inflate turns the layout into a view tree and passes its root to
 * bind. bind looks the four children up by id and either builds the binding or throws, naming the
 * first absent id.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

public final class LogEntryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View logIndicator;

  @NonNull
  public final TextView tvLogMessage;

  @NonNull
  public final TextView tvLogTime;

  @NonNull
  public final TextView tvLogType;

  private LogEntryItemBinding(@NonNull CardView rootView, @NonNull View logIndicator,
      @NonNull TextView tvLogMessage, @NonNull TextView tvLogTime, @NonNull TextView tvLogType) {
    this.rootView = rootView;
    this.logIndicator = logIndicator;
    this.tvLogMessage = tvLogMessage;
    this.tvLogTime = tvLogTime;
    this.tvLogType = tvLogType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the returned root is the row's card rather than
    // the parent; parent still supplies its layout params.
    View root = inflater.inflate(R.layout.log_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogEntryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.logIndicator;
      View logIndicator = ViewBindings.findChildViewById(rootView, id);
      if (logIndicator == null) {
        break missingId;
      }

      id = R.id.tvLogMessage;
      TextView tvLogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLogMessage == null) {
        break missingId;
      }

      id = R.id.tvLogTime;
      TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTime == null) {
        break missingId;
      }

      id = R.id.tvLogType;
      TextView tvLogType = ViewBindings.findChildViewById(rootView, id);
      if (tvLogType == null) {
        break missingId;
      }

      return new LogEntryItemBinding((CardView) rootView, logIndicator, tvLogMessage, tvLogTime,
          tvLogType);
    }
    // For example, if tvLogTime is absent, logIndicator and tvLogMessage are found, id holds
    // R.id.tvLogTime, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
