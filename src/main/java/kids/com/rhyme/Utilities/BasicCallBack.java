package kids.com.rhyme.Utilities;

/**
 * The callback of web calls and helpers: status 0 (STATUS_SUCCESS) with the result, any other
 * status on failure.
 */
public interface BasicCallBack {
    void callBack(int status, Object response);
}
