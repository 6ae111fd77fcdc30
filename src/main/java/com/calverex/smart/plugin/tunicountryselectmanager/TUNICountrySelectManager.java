/*
 * Opens the host's country list page through the URL router and relays the user's choice back as
 * an event. openCountrySelectPage only starts the page and reports success at once; the actual
 * selection arrives later in onActivityResult, is copied into a response bean, and is broadcast on
 * the TUNICountrySelectManager.onCountrySelectResult event.
 */
package com.calverex.smart.plugin.tunicountryselectmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicountryselectmanager.bean.CountrySelectResultResponse;

@ThingRequireRoute("thingsmart://country_list")
public class TUNICountrySelectManager extends ThingBaseUniPlugin implements ITUNICountrySelectManagerSpec {
  /**
   * Request code that ties the launched page to its result; onActivityResult ignores any other
   * code.
   */
  private final int reqCode = 1036;
  private final String countrySelectRouter = "thingsmart://country_list";

  public TUNICountrySelectManager(TUNIContext context) {
    super(context);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if(requestCode == reqCode) {
      // A cancelled or failed page produces no event at all, so listeners never hear back.
      if(resultCode == Activity.RESULT_OK) {

        CountrySelectResultResponse countrySelectResultResponse = new CountrySelectResultResponse();
        // The three extras are read by these fixed keys; a key that is absent leaves its field
        // null.
        countrySelectResultResponse.countryCode = data.getStringExtra("PHONE_CODE");
        countrySelectResultResponse.countryName = data.getStringExtra("COUNTRY_NAME");
        countrySelectResultResponse.countryAbb = data.getStringExtra("country_key");
        onCountrySelectResult(countrySelectResultResponse);
      }
    }
  }

  @WorkerThread
  @Override
  public void onCountrySelectResult(CountrySelectResultResponse countrySelectResultResponse) {
    // Without a uni context there is nowhere to deliver the event, so the result is dropped.
    if (getUniContext() != null) {
      TUNIEventBus.sendEvent(getUniContext(), "TUNICountrySelectManager.onCountrySelectResult", countrySelectResultResponse);
    }
  }

  @WorkerThread
  @Override
  public void openCountrySelectPage(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if(getActivity() == null) {
      // Without a host activity the page cannot be launched or return a result.
      TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
    } else {
      UrlRouter.execute(getActivity(), countrySelectRouter, new Bundle(), reqCode);
      TUNIResultUtil.success(successCallback);
    }
  }
}
