/*
 * Handles the page text returned for the resolved URL on the local path. It checks that the page
 * fits the chosen mode and pulls out the image URL and link id with patterns from ApiConfig. It
 * then fills the fragment's pendingOrder and shows the confirmation dialog, wired to
 * ConfirmClickListener and CancelClickListener. All state it writes lives on the fragment, reached
 * through resolveTask.
 */
package app.earn2;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeVio.iPlusLikezFollowz.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.main.core.config.ApiConfig;
import app.model.OrderItem;

public class PageResponseListener implements Response.Listener<String> {
    public final NewOrderFragment.ResolveUrlTask resolveTask;
    public final URL sourceUrl;

    public PageResponseListener(NewOrderFragment.ResolveUrlTask resolveTask, URL sourceUrl) {
        this.resolveTask = resolveTask;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void onResponse(String response) {
        // Mode 0 is post and 1 is profile, as tagged by the fragment's mode toggle.
        int mode = Integer.parseInt(resolveTask.fragment.submitButton.getTag().toString());
        // Plain substring checks on the whole page decide whether it fits the mode. For example,
        // in post mode a page without "PostPage" is rejected with a toast.
        boolean hasPostPage = response.contains("PostPage");
        boolean hasExternalUrl = response.contains("external_url");

        if (mode == 0 && !hasPostPage) {
            Toast.makeText(resolveTask.fragment.getActivity(), "Please paste Post Link", Toast.LENGTH_LONG).show();
            resolveTask.fragment.loadingDialog.dismiss();
        } else if (mode == 1 && !hasExternalUrl) {
            Toast.makeText(resolveTask.fragment.getActivity(), "Please Enter Profile Link", Toast.LENGTH_LONG).show();
            resolveTask.fragment.loadingDialog.dismiss();
        } else {
            // The pattern is chosen by mode, and its group 2 must hold the image URL.
            Pattern titlePattern = Pattern.compile(mode == 0 ? ApiConfig.postPattern : ApiConfig.profilePattern);
            Matcher titleMatcher = titlePattern.matcher(response);
            if (titleMatcher.find()) {
                String imageUrl = titleMatcher.group(2).replace("\\u0026", "&");

                Pattern linkPattern = Pattern.compile(ApiConfig.linkIdPattern);
                Matcher linkMatcher = linkPattern.matcher(response);
                // Stays null if the link-id pattern finds nothing; the order is still built and
                // shown.
                String linkId = null;
                if (linkMatcher.find()) {
                    linkId = linkMatcher.group(2);
                }

                resolveTask.fragment.loadingDialog.dismiss();
                // The stored url is the URL after redirects, not the text that was typed in.
                String url = sourceUrl.toString();
                // The stored mode comes from the toggle's checked button, not from the tag read
                // above.
                String savedMode = "0";
                if (resolveTask.fragment.modeToggle.getCheckedId() != R.id.radioVideo)
                    savedMode = "1";

                resolveTask.fragment.pendingOrder = new OrderItem();

                resolveTask.fragment.pendingOrder.link_id = linkId;

                // Only profile mode sets a title, taken from the typed input; in post mode the
                // title is not set here.
                if (mode == 1) {
                    resolveTask.fragment.pendingOrder.title = resolveTask.fragment.linkInput.getText().toString();
                }
                resolveTask.fragment.pendingOrder.img_url = imageUrl;
                resolveTask.fragment.pendingOrder.mode = Integer.parseInt(savedMode);
                resolveTask.fragment.pendingOrder.url = url;

                resolveTask.fragment.confirmDialog = new Dialog(resolveTask.fragment.getActivity());
                resolveTask.fragment.confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                resolveTask.fragment.confirmDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                resolveTask.fragment.confirmDialog.setCancelable(false);
                resolveTask.fragment.confirmDialog.setCanceledOnTouchOutside(false);
                resolveTask.fragment.confirmDialog.setContentView(R.layout.dhuryaya_media_con_diaqq);

                TextView confirmButton = resolveTask.fragment.confirmDialog.findViewById(R.id.new_order_confirm);
                TextView cancelButton = resolveTask.fragment.confirmDialog.findViewById(R.id.new_order_cancel);
                TextView orderText = resolveTask.fragment.confirmDialog.findViewById(R.id.new_order_media_info);
                TextView orderDiag = resolveTask.fragment.confirmDialog.findViewById(R.id.order_con_diag);

                if (savedMode.equals("0"))
                    orderDiag.setText("Video Confirmation");
                else
                    orderDiag.setText("Profile Confirmation");

                Picasso.get().load(imageUrl).into((CircleImageView) resolveTask.fragment.confirmDialog.findViewById(R.id.order_link_img), null);

                // In post mode the dialog's info text is left as the layout provides it.
                if (mode == 1) {
                    orderText.setText(resolveTask.fragment.linkInput.getText().toString());
                }

                // Both listeners get this object and reach the fragment's dialog, input and
                // database through resolveTask.fragment.
                confirmButton.setOnClickListener(new ConfirmClickListener(this));
                cancelButton.setOnClickListener(new CancelClickListener(this));
                resolveTask.fragment.confirmDialog.show();
            } else {
                // The page fit the mode but the pattern found nothing, so no order is built.
                resolveTask.fragment.loadingDialog.dismiss();
                Toast.makeText(resolveTask.fragment.getActivity(), "Something went to wrong", Toast.LENGTH_LONG).show();
            }
        }
    }
}
