/*
 * Holds one comment on an item and parses it from the server's JSON with the JsonUtil getters.
 */
package com.zalnodex.lordemex.models;

import com.zalnodex.lordemex.helper.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;
	public String commentId;
	public String message;

	public int time;
	public String userId;
	public String userName;
	public String userPhotoUrl;
	public String userStatus;

	public static Comment parse(JSONObject json) {
		Comment comment = new Comment();
		// Author fields are read from the nested "user" object, while the message, id and creation
		// time come from the top level.
		JSONObject userObj = json.optJSONObject("user");
		comment.userId = JsonUtil.getString(userObj, "id");
		comment.userName = JsonUtil.getString(userObj, "name");
		comment.userPhotoUrl = JsonUtil.getString(userObj, "photo_thumbnail_url");
		comment.userStatus = JsonUtil.getString(userObj, "status");
		comment.message = JsonUtil.getString(json, "message");
		comment.commentId = JsonUtil.getString(json, "id");
		comment.time = JsonUtil.getInt(json, "created");
		return comment;
	}
}
