/*
 * Inflates the payment selection layout, keeps references to its text view and its submit button,
 * and registers this fragment as the button's click listener.
 */
package com.zalnodex.lordemex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalnodex.lordemex.R;

public class PaymentFragment extends BaseFragment implements View.OnClickListener {

  private Button submitButton;
  private TextView textView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_select_payment, container, false);

    textView = (TextView) view.findViewById(R.id.text);
    submitButton = (Button) view.findViewById(R.id.button);

    submitButton.setOnClickListener(this);

    return view;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    default:
      break;
    }
  }

}
