/*
 * Shows a screen of five link rows and opens the tapped row in
 * Chandamshave_SettingsWebActivity_CC. The URL comes from AppConfig and the row's own text becomes
 * the title. onCreateView sends every row to the single onClick and hides the privacy row unless
 * AppConfig.ppShow is 1. onClick maps the view id to a URL. The static active flag is true between
 * onCreateView and onDestroyView.
 */
package app.core.base.earn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_SettingsWebActivity_CC;
import com.elmeVio.iPlusLikezFollowz.R;

/** The drawer's links screen (nav_share): each link of the login answer opens in the web screen. */
public class ShareFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances: it is set when a view is created and cleared when
     * one is destroyed.
     */
    public static boolean active;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        active = true;
        View view = inflater.inflate(R.layout.chandamshave_fragment_shareqq, container, false);
        view.findViewById(R.id.share_faq).setOnClickListener(this);
        view.findViewById(R.id.share_help).setOnClickListener(this);
        view.findViewById(R.id.share_promo).setOnClickListener(this);
        view.findViewById(R.id.share_other).setOnClickListener(this);
        View privacy = view.findViewById(R.id.share_privacy);
        privacy.setOnClickListener(this);
        // Only the value 1 shows the privacy row; any other value, including 0, removes it from
        // the layout with GONE.
        privacy.setVisibility(AppConfig.ppShow == 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        active = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // share_other, and any id not listed here, both fall through to AppConfig.otherUrl.
        String url = id == R.id.share_faq ? AppConfig.faqUrl
                : id == R.id.share_help ? AppConfig.helpLink
                : id == R.id.share_promo ? AppConfig.promoUrl
                : id == R.id.share_privacy ? AppConfig.privacyPolicyLink
                : AppConfig.otherUrl;
        Intent intent = new Intent(getActivity(), Chandamshave_SettingsWebActivity_CC.class);
        intent.putExtra("url", url);
        // The cast requires each clickable row to be a TextView; its visible label becomes the web
        // screen's title.
        intent.putExtra("title", ((TextView) v).getText().toString());
        startActivity(intent);
    }
}
