package app.promo.listeners;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;

import a.b.a.b_2;
import a.b.a.g_2;

public class DismissActionListener implements g_2.j_2 {
    public DismissActionListener(final Tatakantakaya_MainActivity_TT.ProfileLoadTask owner) {
    }

    @Override
    public void a(g_2 dialog, b_2 item) {
        dialog.dismiss();
    }
}
