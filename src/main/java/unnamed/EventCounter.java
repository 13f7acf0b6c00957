package unnamed;

/**
 * Number of BI events waiting for upload, as UploadConditions.CountCondition reads it.
 */
public interface EventCounter {

    int getCount();
}
