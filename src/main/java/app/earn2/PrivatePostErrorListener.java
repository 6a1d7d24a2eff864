package app.earn2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

/**
 * Error side of the page request. Any error, whatever its cause, is reported as a private post
 * after loadingDialog.dismiss() is called.
 */
public class PrivatePostErrorListener implements Response.ErrorListener {
    public final NewOrderFragment.ResolveUrlTask resolveTask;

    public PrivatePostErrorListener(NewOrderFragment.ResolveUrlTask resolveTask) {
        this.resolveTask = resolveTask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        resolveTask.fragment.loadingDialog.dismiss();
        Toast.makeText(resolveTask.fragment.getActivity(), "Your Post is Private Please Make It Public", Toast.LENGTH_LONG).show();
    }
}
