/*
 * Declares an empty package-private class with no members or behaviour.
 */
package renmelio.sdk.impl;

class TBUIConfToolbarModuleKitImpl$1 {
}
