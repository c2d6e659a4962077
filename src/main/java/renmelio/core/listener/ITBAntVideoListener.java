package renmelio.core.listener;

/**
 * Callbacks for start and stop of video playback during sharing or from a scanner source.
 */
public interface ITBAntVideoListener
{
    /** 共享开始播放视频通知
     *
     * @return Returns
     */
    public boolean TbAntSink_OnAsAntStartPlayVideo();

    /** 共享停止播放视频通知
     * @return
     */
    public boolean TbAntSink_OnAsAntStopPlayVideo();

    /** 通知用户开始播放视频
     * @param serverId - 服务器id
     * @param duration - 视频时长
     * @return
     */
    public boolean TbAntSink_OnScanerVideoStartPlayVideo(short serverId, int duration);

    /** 通知用户停止播放视频
     * @param serverId 服务器id
     * @param duration 视频时长
     * @return
     */
    public boolean TbAntSink_OnScanerVideoStopPlayVideo(short serverId, int duration);
}
