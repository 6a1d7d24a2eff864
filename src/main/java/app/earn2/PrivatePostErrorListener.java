package app.earn2;

import a.d.c.t;

import android.widget.Toast;

/**
 * Error side of the page request. Any error, whatever its cause, is reported as a private post
 * after loadingDialog.a() is called.
 */
public class PrivatePostErrorListener implements a.d.c.p.a_2 {
    public final NewOrderFragment.ResolveUrlTask resolveTask;

    public PrivatePostErrorListener(NewOrderFragment.ResolveUrlTask resolveTask) {
        this.resolveTask = resolveTask;
    }

    @Override
    public void a(t volleyError) {
        resolveTask.fragment.loadingDialog.a();
        Toast.makeText(resolveTask.fragment.getActivity(), "Your Post is Private Please Make It Public", Toast.LENGTH_LONG).show();
    }
}
