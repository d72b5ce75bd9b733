package app.bean;

/**
 * Answer of a follow, unfollow or apply request: whether it was done and the message to show.
 */
public class FollowResult {
    private boolean Result;
    private String Message;

    public boolean isResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }
}
