package receiver;

/** The job ids of the update agent's job services. */
public enum ResultSink {
    FOTA_UPDATE(3301),
    FOTA_REGISTER(3302);

    public final int jobId;

    ResultSink(int jobId) {
        this.jobId = jobId;
    }
}
