package unnamed;

import android.os.flagging.AconfigStorageReadException;

/** Accessor for the AconfigStorageReadException class. */
public final class AconfigStorageErrors {

  /**
   * Returns the error code of the given exception.
   *
   * @param e the input AconfigStorageReadException.
   * @return the error code of the input AconfigStorageReadException.
   */
  public static int errorCodeOf(AconfigStorageReadException e) {
    // Reads the code from the exception; a null exception throws NullPointerException here.
    return e.getErrorCode();
  }
}
