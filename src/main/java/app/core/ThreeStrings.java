package app.core;

public class ThreeStrings
{
  public String first;
  public String second;
  public String third;
  
  public ThreeStrings() {}
  
  /**
   * The parameter order is first, third, second. Callers must pass the third value in the middle.
   */
  public ThreeStrings(String first, String third, String second)
  {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
