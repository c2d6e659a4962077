/*
 * Declares a module lifecycle contract of four calls: acquiring and releasing resources, and
 * initializing and uninitializing the module.
 */
package renmelio.base;

public interface ITBBaseModule
{
    /**
     * 用于Module创建时，资源的再次校验和再次申请
     */
    void createResource();

    /**
     * 用于Module退出时，资源的释放
     */
    void destroyResource();

    /**
     * 用于Module的初始化
     */
    void initModule();

    /**
     * 用于Module的反初始化
     */
    void unInitModule();
}
