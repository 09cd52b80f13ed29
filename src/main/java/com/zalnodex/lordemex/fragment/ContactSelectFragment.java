/*
 * Lists the contact kinds from the JSON array in the raw resource R.raw.contact, one row per
 * element, each showing its "type" text. onCreateView rebuilds the list from the resource each
 * time, using the application context captured in onCreate. Tapping a row starts
 * ContactAboutActivity for result with request code 101. The whole element is passed as a JSON
 * string, together with any non-empty "button_name" extra from the host intent.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactSelectFragment extends BaseFragment {

    Context appContext;

    private ListView contactList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and used for the adapter, so the list is not tied to the activity
        // context.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_select, container, false);
        contactList = (ListView) view.findViewById(R.id.select_list);
        contactList.setAdapter(new ContactAdapter(this, appContext, isActivityReady()));
        contactList.setOnItemClickListener(new ContactItemClickListener(this));
        return view;
    }

    /**
     * Reads the whole array and copies it into a new ArrayList, so the adapter receives a list of
     * its own rather than whatever toList returns.
     */
    private List<JSONObject> isActivityReady() {
        JSONArray arr = (JSONArray) JsonUtil.readRawJson(R.raw.contact);
        List<JSONObject> list = new ArrayList<JSONObject>();
        list.addAll(JsonUtil.toList(arr));
        return list;
    }

    /** The contact kinds of res/raw/contact.json, one title each. */
    static class ContactAdapter extends android.widget.ArrayAdapter<JSONObject> {
        ContactAdapter(ContactSelectFragment fragment, android.content.Context context, List<JSONObject> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // simple_list_item_1 has a TextView as its root, so the cast holds; its default text
            // is then replaced.
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            // optString returns an empty string when "type" is missing, so such an element shows a
            // blank row.
            view.setText(getItem(position).optString("type"));
            return view;
        }
    }

    /** A kind opens its guide and checks, which go on to the contact form; a completed form closes the list too (101). */
    static class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ContactSelectFragment fragment;

        ContactItemClickListener(ContactSelectFragment fragment) {
            this.fragment = fragment;
        }

        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            JSONObject item = (JSONObject) parent.getItemAtPosition(position);
            // The element travels as JSON text because an Intent extra cannot carry a JSONObject.
            android.content.Intent intent = new android.content.Intent(fragment.getActivity(),
                    com.zalnodex.lordemex.activity.ContactAboutActivity.class).putExtra("contact_data", item.toString());
            String buttonName = fragment.getActivity().getIntent().getStringExtra("button_name");
            // An empty or missing label is not passed on, so the next screen keeps its own
            // default.
            if (!com.zalnodex.lordemex.helper.StringUtil.isEmpty(buttonName)) {
                intent.putExtra("button_name", buttonName);
            }
            // Started from the fragment rather than the activity, so the result comes back to this
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, 101);
        }
    }
}
