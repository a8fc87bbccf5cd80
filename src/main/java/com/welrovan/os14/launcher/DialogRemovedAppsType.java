/*
 * Gson type token that captures the generic type ArrayList<App>, so a JSON list can be read back
 * as typed App objects.
 */
package com.welrovan.os14.launcher;

import com.google.gson.reflect.TypeToken;
import com.welrovan.os14.launcher.hideapps.App;

import java.util.ArrayList;

final class DialogRemovedAppsType extends TypeToken<ArrayList<App>> {
	
	DialogRemovedAppsType(final RemoveIconClickListener outer) {
		super();
	}
	
}
