// Imports of the block below (first-commit line of src/main/java/app/ui/handlers/RenameTextWatcher.java).
import com.google.android.material.textfield.TextInputLayout;

// afterTextChanged, index other than 0: TextInputLayout's own EditText watcher of Material (com.google.android.material.textfield, reads its obfuscated private members); no app code creates it.
    	default:
			TextInputLayout textInputLayout = (TextInputLayout)this.target;
            textInputLayout.s(!textInputLayout.F0, false);
            if (textInputLayout.s) {
                textInputLayout.m(editable);
            }

            if (textInputLayout.A) {
                textInputLayout.t(editable);
            }
            break;
