package info;

/** The signed-in account as the settings header shows it: the name line and the profile image URL. */
public final class DisplayInfo {
    public String title;
    public String imageUrl;
}
