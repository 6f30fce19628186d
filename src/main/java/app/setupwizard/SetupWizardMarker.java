/*
 * Declares no members, so it can only serve as a type tag.
 */
package app.setupwizard;

public interface SetupWizardMarker {
}
