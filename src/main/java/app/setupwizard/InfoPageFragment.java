package app.setupwizard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.res.R;

public class InfoPageFragment extends Fragment {

    @Override
    public final View y(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View fragmentView = layoutInflater.inflate(R.layout.fragment_info, viewGroup, false);
        return fragmentView;
    }

    @Override
    public final void I(View view) {
        TextView infoText = view.findViewById(R.id.subtitle);

        // The two strings are separated by one blank line.
        StringBuilder str = new StringBuilder();
        str.append(o(R.string.ixsavio_sa_setupwizard_iw_are_you_welnetix_user_content));
        str.append("\n\n");
        str.append(o(R.string.sa_link_content));
        infoText.setText(str);
    }
}
