import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void gameStartsAndBuildsANewGame() throws Exception {
        Engine eg = newGame(2, 1);
        assertEquals(3, canvas.init);
        assertEquals(24, eg.planetData.length);
    }
}
