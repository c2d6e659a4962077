package renmelio.core.video.listener;

public interface IUIVideoCameraListener {
}
