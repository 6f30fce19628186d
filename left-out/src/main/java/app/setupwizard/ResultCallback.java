// Imports of the block below (first-commit lines of src/main/java/app/setupwizard/ResultCallback.java).
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

// onResponse variant 0: the terms step's companion-device association result (showAssociateAlert); the built TermsAndConditionsActivity makes no association, and nothing creates this variant.
            case 0:
                Log.e("IxsaVio_TermsAndConditionsActivity", "showAssociateAlert() : Error : " + str);
                TermsAndConditionsActivity termsAndConditionsActivity = (TermsAndConditionsActivity) this.owner;
                if (str != null) {
                    // associated is set before onAssociateFailed runs, so that call already sees
                    // false.
                    termsAndConditionsActivity.associated = false;
                    termsAndConditionsActivity.onAssociateFailed();
                    return;
                } else {
                    termsAndConditionsActivity.associated = true;
                    return;
                }
