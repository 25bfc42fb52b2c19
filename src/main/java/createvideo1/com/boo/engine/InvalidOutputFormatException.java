/*
 * Unchecked exception for an invalid output format that only carries a message.
 */
package createvideo1.com.boo.engine;

public class InvalidOutputFormatException extends RuntimeException {

    public InvalidOutputFormatException(String detailMessage) {
        super(detailMessage);
    }
}
