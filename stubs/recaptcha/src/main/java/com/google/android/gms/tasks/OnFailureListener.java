package com.google.android.gms.tasks;

/** Stand-in for Play services' OnFailureListener. */
public interface OnFailureListener {
  void onFailure(Exception e);
}
