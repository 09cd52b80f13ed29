/*
 * Keeps a Facebook SDK Session active for its host activity. In onCreate it reuses any active
 * session; otherwise it restores one from saved state or builds a new one, makes it active, and
 * opens it for reading when a cached token was loaded. Between onStart and onStop the fragment is
 * registered as the session's status callback, and activity results and saved state are passed on
 * to the session. When the callback reports OPENED_TOKEN_UPDATED, it calls publishStory if
 * "publish_actions" is already granted and otherwise requests it with code 100.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.zalnodex.lordemex.log.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * This fragment is to control Facebook status post.
 */
public class FacebookPostFragment extends BaseFragment implements Session.StatusCallback {

    /**
     * The single permission both requested and checked for.
     */
    private static final List<String> publishPermissions = Arrays.asList("publish_actions");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getBaseActivity().getApplicationContext();
        // Only acts when no session is active; an existing one is left untouched.
        Session session = Session.getActiveSession();
        if (session == null) {
            if (savedInstanceState != null) {
                // Restores the session saved by onSaveInstanceState, with this fragment as its
                // callback.
                session = Session.restoreSession(context, null, this, savedInstanceState);
            }
            if (session == null) {
                Session.Builder builder = new Session.Builder(getActivity());
                session = builder.setApplicationId("YOUR_FACEBOOK_APP_ID").build();
            }
            Session.setActiveSession(session);
            // A cached token was found, so the session is opened for reading straight away.
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                session.openForRead(new Session.OpenRequest(this));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After onCreate a session is always active, so getActiveSession is non-null here unless
        // something else cleared it.
        Session.getActiveSession().addCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that login or permission dialogs started by the session can
        // complete.
        Session.getActiveSession().onActivityResult(getBaseActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counterpart of restoreSession in onCreate.
        Session.saveSession(Session.getActiveSession(), outState);
    }

    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        // Returns false when no session is active.
        return session != null && session.getPermissions().contains("publish_actions");
    }

    private void requestPublishPermission() {
        Session session = Session.getActiveSession();
        if (session != null) {
            if (hasPublishPermission()) {
                // We can do the action right away.
                publishStory();
            } else {
                // We need to get new permissions, then complete the action when we get called back.
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, publishPermissions)
                        .setRequestCode(100));
            }
        }
    }

    public void publishStory() {}

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        Logger.debug("Facebook", "call");
        // a cancelled or refused login is ignored
        if (exception instanceof FacebookOperationCanceledException) {
            return;
        }

        if (exception instanceof FacebookAuthorizationException) {
            return;
        }

        // Other states do nothing. After a grant the token update arrives here again, now passes
        // hasPublishPermission, and leads to publishStory.
        if (state == SessionState.OPENED_TOKEN_UPDATED) {
            requestPublishPermission();
        }

    }

}
