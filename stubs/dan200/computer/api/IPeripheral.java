/* Stand-in for ComputerCraft's IPeripheral: a block that computers can call. */
package dan200.computer.api;

public interface IPeripheral
{
    String getType();

    String[] getMethodNames();

    Object[] callMethod(IComputerAccess computer, int method, Object[] arguments) throws Exception;

    boolean canAttachToSide(int side);

    void attach(IComputerAccess computer, String side);

    void detach(IComputerAccess computer);
}
