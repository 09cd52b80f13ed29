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

    /**
     * Application context, so the adapter does not hold the activity past its lifetime.
     */
    Context appContext;

    private ListView contactList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_select, container, false);
        contactList = (ListView) view.findViewById(R.id.select_list);
        // The adapter gets a new list read from R.raw.contact each time the view is created.
        contactList.setAdapter(new ContactAdapter(this, appContext, isActivityReady()));
        contactList.setOnItemClickListener(new ContactItemClickListener(this));
        return view;
    }

    private List<JSONObject> isActivityReady() {
        // The cast requires the raw file's top level to be a JSON array.
        JSONArray arr = (JSONArray) JsonUtil.readRawJson(R.raw.contact);
        List<JSONObject> list = new ArrayList<JSONObject>();
        list.addAll(JsonUtil.toList(arr));
        return list;
    }

}
