package app.video.ui;

import android.content.Context;
import android.net.Uri;
import app.ui.tag.FormatUtils;

import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;

public class SearchActionListener implements TextView.OnEditorActionListener {

  public final SearchFragment searchFragment;

  public SearchActionListener(SearchFragment fragment) {
    this.searchFragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      SearchFragment fragment = searchFragment;
      String keyword = fragment.searchInput.getText().toString();
      String simCountryIso = ((TelephonyManager) fragment.getActivity()
          .getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
      String uc = simCountryIso.toUpperCase();
      fragment.timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
      StringBuilder sb = new StringBuilder();
      if (simCountryIso.equalsIgnoreCase("")) {
        sb.append(FormatUtils.tiktokUrl("https://api2-16-h2.musical.ly/aweme/v1/challenge/search/?cursor=0&keyword="));
        sb.append(Uri.encode(keyword));
        sb.append(
            "&count=20&hot_search=0&is_pull_refresh=0&search_source=challenge&ts=");
        sb.append(fragment.timestamp);
        sb.append(
            "&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531&dpi=240&carrier_region=IN&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&timezone_offset=19800&pass-route=1&pass-region=1&is_my_cn=0&ac=wifi&update_version_code=2019011531&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&account_region=IN&device_id=");
      } else {
        sb.append(FormatUtils.tiktokUrl("https://api2-16-h2.musical.ly/aweme/v1/challenge/search/?cursor=0&keyword="));
        sb.append(Uri.encode(keyword));
        sb.append(
            "&count=20&hot_search=0&is_pull_refresh=0&search_source=challenge&ts=");
        sb.append(fragment.timestamp);
        sb.append(
            "&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531&dpi=240&carrier_region=");
        sb.append(uc);
        sb.append(
            "&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&timezone_offset=19800&pass-route=1&pass-region=1&is_my_cn=0&ac=wifi&update_version_code=2019011531&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&account_region=IN&device_id=");
      }
      sb.append(SearchFragment.randomDeviceId());
      sb.append("&sys_region=US&app_language=en&resolution=480*854&os_version=5.1&device_brand=OPPO&language=en&aid=1233");
      AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
      asyncHttpClient.addHeader("Accept-Encoding", "gzip");
      asyncHttpClient.addHeader("sdk-version", "1");
      asyncHttpClient.addHeader("X-SS-TC", "0");
      asyncHttpClient.addHeader("User-Agent", "com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
      asyncHttpClient.setTimeout(60000);
      asyncHttpClient.get(sb.toString(), fragment.new SearchResponseHandler());
      fragment.likeIcon.setVisibility(View.VISIBLE);
      ((InputMethodManager) searchFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(searchFragment.list.getWindowToken(), 0);
      return true;
    }
    return false;
  }
}
