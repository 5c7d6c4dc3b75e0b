// Stand-in for a Play services client making a remote call (not served).
package services;

import api.Request;

public class CallRequest extends Request {
}
