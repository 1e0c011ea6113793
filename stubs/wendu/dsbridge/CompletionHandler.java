// Stand-in for DSBridge's JS completion handler (wendu.dsbridge): only the member the project calls.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);
}
