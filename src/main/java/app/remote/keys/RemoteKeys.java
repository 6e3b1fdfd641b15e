/*
 * Path prefixes for uploaded reports and requests, each ending in a slash so names can be
 * appended.
 */
package app.remote.keys;

public interface RemoteKeys {

  String BUG_PREVIEW_RATIO_PATH = "bug_preview_ratio/";
  String USER_FEEDBACK_PATH = "user_feedback/";
  String USER_FRAME_REQUEST_PATH = "user_frame_request/";
  String BUG_CAMERA_RESOLUTION_PATH = "bug_camera_resolution_small_v02/";
}
