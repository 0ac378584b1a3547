package kids.com.rhyme.Utilities;

public class Urls {
    public static String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * The YouTube Data API search; CustomFragment adds the term and the key.
     */
    public static String YOUTUBE_SEARCH = "https://www.googleapis.com/youtube/v3/search";
}
