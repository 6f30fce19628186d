/*
 * Holder for the footer row. The constructor logs its creation and looks up the footer layout and
 * text view by id. bind does nothing, so the footer shows only what its layout defines.
 */
package viewholder;

import app.callbacks.SearchItem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.accessory.hearablemgr.R;

import image.ImageResolver;

import fragment.FragmentRef;

/*
 * FooterViewHolder is used to create a custom view for footer
 * */

 public final class FooterViewHolder extends BaseViewHolder {

      public FooterViewHolder(@NonNull View itemView) {
          super(itemView);
          ImageResolver.log("IxsaVio_FooterViewHolder", "FooterViewHolder Creation");
          footerLayout = itemView.findViewById(R.id.footer_layout);
          footerText = itemView.findViewById(R.id.footer_text);
     }

     // Footer view layout
      public final RelativeLayout footerLayout;

     // Footer view title text
      public final TextView footerText;

      /**
       * The item, string and callback are ignored, and nothing in this class changes the footer's
       * views after lookup.
       */
      @Override
     public void bind(SearchItem searchItem, String s, FragmentRef fragmentRef) {

     }
 }
