/*
 * Adobe AIR native-extension context that exposes the SDK's calls to ActionScript by name.
 * getFunctions builds a new map on each call, tying each of nine string keys to a fresh
 * FREFunction instance. The FlashConnector passed to the constructor is kept in a final field for
 * the functions to reach, and dispose releases nothing.
 */
package jp.melviria.tracking.android.flash;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

class FlashContext extends FREContext {

	final FlashConnector connector;

	FlashContext(FlashConnector connector) {
		this.connector = connector;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("track", new TrackFunction());
		functionMap.put("event", new EventFunction());
		functionMap.put("eventWithMemberId", new EventWithMemberIdFunction());
		functionMap.put("addCourse", new AddCourseFunction());
		functionMap.put("changeCourse", new ChangeCourseFunction());
		functionMap.put("removeCourse", new RemoveCourseFunction());
		functionMap.put("order", new OrderFunction());
		functionMap.put("getBrowserUrl", new GetBrowserUrlFunction());
		functionMap.put("getDeviceId", new GetDeviceIdFunction());
		return functionMap;
	}

	public void dispose() {
		// nothing!
	}

}
