/*
 * Holds typed references to the views of R.layout.dialog_speech_recognition: a RelativeLayout
 * root, a button, a CircularProgressIndicator, an inner RelativeLayout, three text views and a
 * LineWaveVoiceView. Both inflate overloads lead to bind, which looks up the seven children in
 * field order. bind either returns a fully populated holder or throws, so a caller never sees a
 * partly bound instance. All fields are final and set once in the private constructor, which only
 * bind calls.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garrovia.xgwjinterconnection.R;
import com.garrovia.xgwjinterconnection.widget.LineWaveVoiceView;

public final class DialogSpeechRecognitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSpeech;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * A nested RelativeLayout, separate from rootView; bind finds it by its own id, rl_voice.
   */
  @NonNull
  public final RelativeLayout rlVoice;

  @NonNull
  public final AppCompatTextView tvLoadingVoice;

  @NonNull
  public final AppCompatTextView tvSpeech;

  @NonNull
  public final AppCompatTextView tvVoiceTip;

  @NonNull
  public final LineWaveVoiceView voiceView;

  private DialogSpeechRecognitionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSpeech, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull RelativeLayout rlVoice, @NonNull AppCompatTextView tvLoadingVoice,
      @NonNull AppCompatTextView tvSpeech, @NonNull AppCompatTextView tvVoiceTip,
      @NonNull LineWaveVoiceView voiceView) {
    this.rootView = rootView;
    this.btnSpeech = btnSpeech;
    this.progressIndicator = progressIndicator;
    this.rlVoice = rlVoice;
    this.tvLoadingVoice = tvLoadingVoice;
    this.tvSpeech = tvSpeech;
    this.tvVoiceTip = tvVoiceTip;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeechRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeechRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever attachToParent says, so the inflater returns the layout's
    // own root rather than the parent, and bind always receives that root. Attaching is done
    // separately through addView.
    View root = inflater.inflate(R.layout.dialog_speech_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeechRecognitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order: btn_speech, progressIndicator, rl_voice, tv_loading_voice,
    // tv_speech, tv_voice_tip, voice_view. If both tv_speech and voice_view are absent, the
    // exception names tv_speech, because the block is left at the first failure and voice_view is
    // never looked up.
    missingId: {
      id = R.id.btn_speech;
      AppCompatButton btnSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeech == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rl_voice;
      RelativeLayout rlVoice = ViewBindings.findChildViewById(rootView, id);
      if (rlVoice == null) {
        break missingId;
      }

      id = R.id.tv_loading_voice;
      AppCompatTextView tvLoadingVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingVoice == null) {
        break missingId;
      }

      id = R.id.tv_speech;
      AppCompatTextView tvSpeech = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeech == null) {
        break missingId;
      }

      id = R.id.tv_voice_tip;
      AppCompatTextView tvVoiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTip == null) {
        break missingId;
      }

      id = R.id.voice_view;
      LineWaveVoiceView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      return new DialogSpeechRecognitionBinding((RelativeLayout) rootView, btnSpeech,
          progressIndicator, rlVoice, tvLoadingVoice, tvSpeech, tvVoiceTip, voiceView);
    }
    // id here always comes from an R.id constant set inside the block, so getResourceName has a
    // real entry to name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
